/*
 * Holds one number, filled by GetNubeNumberList.
 */
package cn.redcdn.datacenter.usercenter.data;

/** Stand-in for the cn.redcdn answer holding a free nube number. */
public class NubeNumberInfo {
    public String nubeNumber;
}
