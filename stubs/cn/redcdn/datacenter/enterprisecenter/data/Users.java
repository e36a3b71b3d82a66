/*
 * Plain public fields with no behaviour; nothing here fills them.
 */
package cn.redcdn.datacenter.enterprisecenter.data;

/** Stand-in for the cn.redcdn account found by a search. */
public class Users {
    public String name;
    public String nickName;
    public String mobile;
    public int serviceType;
    public String appType;
    public String nubeNumber;
    public String uid;
    public String headUrl;
    public String imei;
    public String useStartTime;
    public String useEndTime;
    public String deviceType;
    public int isEnableMeeting;
    public int isEnableQueue;
    public int isEnableCharMessage;
    public int isEnableShortVideo;
    public int isEnablePicture;
    public int isEnableCard;
}
