/*
 * Posts account and code to /activate; success yields an empty ResponseEmpty.
 */
package cn.redcdn.datacenter.usercenter;

import cn.redcdn.datacenter.DataCenterCall;
import cn.redcdn.datacenter.meetingmanage.data.ResponseEmpty;

import org.json.JSONObject;

/** Stand-in for the cn.redcdn call that activates a registered account with the code sent to it. */
public abstract class ActivateAccount extends DataCenterCall<ResponseEmpty> {
    public void activateAccount(String account, String code) {
        post("/activate", "account", account, "code", code);
    }

    @Override
    protected ResponseEmpty parse(JSONObject answer) {
        return new ResponseEmpty();
    }
}
