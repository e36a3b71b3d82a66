package cn.redcdn.datacenter.meetingmanage.data;

/** Stand-in for the cn.redcdn answer that carries nothing but its success. */
public class ResponseEmpty {
}
