/*
 * Sends all eight arguments as form fields to /register; success yields an empty ResponseEmpty.
 */
package cn.redcdn.datacenter.usercenter;

import cn.redcdn.datacenter.DataCenterCall;
import cn.redcdn.datacenter.meetingmanage.data.ResponseEmpty;

import org.json.JSONObject;

/** Stand-in for the cn.redcdn call that registers an account, not yet active, at the user centre. */
public abstract class RegisterAccount extends DataCenterCall<ResponseEmpty> {
    public void registerAccount(String appId, String account, String password, String nubeNumber,
                                String imei, String productId, String deviceType, String productType) {
        post("/register", "appId", appId, "account", account, "password", password, "nubeNumber", nubeNumber,
                "imei", imei, "productId", productId, "deviceType", deviceType, "productType", productType);
    }

    @Override
    protected ResponseEmpty parse(JSONObject answer) {
        return new ResponseEmpty();
    }
}
