package mediation.config;

public class MediationConstants {
    public static int SEVEN = 7;
    public static int SIX = 6;
    public static int FOUR = 4;
    public static String[] EMPTY_STRINGS = new String[] {};

}
