/*
 * Launch task that logs its start and then asks the DevicePerformanceCollector singleton to
 * collect device performance data.
 */
package com.common.tasks;

import app.util.DevicePerformanceCollector;
import app.util.Logger2;

import com.common.tasker.ConditionalTask;

/**
 * 设备性能数据收集
 */
public class DevicePerformanceTask extends ConditionalTask {
    private String TAG = "Launch-Game-DevicePerformanceTask";

    @Override
    public void run() {
        Logger2.LogD(TAG,"DevicePerformanceTask start !");
        DevicePerformanceCollector.getInstance().collectDevicePerformance();
    }
}
