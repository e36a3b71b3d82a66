/*
 * One constant, equal to its own name.
 */
package cn.redcdn.datacenter.enterprisecenter.data;

/** Stand-in for the cn.redcdn device types sent with a registration. */
public class DeviceType {
    public static final String ANDROID_JIHY = "ANDROID_JIHY";
}
