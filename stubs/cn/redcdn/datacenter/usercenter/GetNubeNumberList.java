/*
 * An empty or missing nubeNumbers array makes parse throw, which reaches onFail as NETWORK_ERROR.
 */
package cn.redcdn.datacenter.usercenter;

import cn.redcdn.datacenter.DataCenterCall;
import cn.redcdn.datacenter.usercenter.data.NubeNumberInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the cn.redcdn call that asks the user centre for free nube numbers; the first is handed on. */
public abstract class GetNubeNumberList extends DataCenterCall<NubeNumberInfo> {
    public void getNubeNumberList(String imei, String appId, String appKey, int count) {
        post("/nubeNumbers", "imei", imei, "appId", appId, "appKey", appKey, "count", String.valueOf(count));
    }

    @Override
    protected NubeNumberInfo parse(JSONObject answer) throws JSONException {
        NubeNumberInfo info = new NubeNumberInfo();
        info.nubeNumber = answer.getJSONArray("nubeNumbers").getString(0);
        return info;
    }
}
