/*
 * Global switch that lets TraceRecorder print stack traces only when true.
 */
package util;

/**
 * 开发模式开关配置
 */
public class DebugConfig {

    public static boolean debugEnabled = false;

}
