package com.common.common;

/**
 * Market channels the code branches on. Callers compare a constant with a channel string
 * (Channel.X.equals(channel)) or read it with getChannel(), so equals also accepts the name.
 */
public class Channel {

    public static final Channel GOOGLE = new Channel("google");
    public static final Channel AMAZON = new Channel("amazon");
    public static final Channel SAMSUNG = new Channel("samsung");
    public static final Channel OPPO = new Channel("oppo");
    public static final Channel XIAOMI = new Channel("xiaomi");
    public static final Channel HUAWEI = new Channel("huawei");
    public static final Channel HUAWEI_FOREIGN = new Channel("huawei_foreign");
    public static final Channel MIGUKY = new Channel("miguky");

    private final String channel;

    private Channel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Channel) {
            return channel.equals(((Channel) o).channel);
        }
        return o instanceof String && channel.equals(o);
    }

    @Override
    public int hashCode() {
        return channel.hashCode();
    }

    @Override
    public String toString() {
        return channel;
    }
}
