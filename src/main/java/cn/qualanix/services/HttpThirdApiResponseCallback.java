/*
 * Implementers must supply both overloads; each receives the endpoint path first.
 */
package cn.qualanix.services;

import cn.qualanix.models.ReturnData;

public interface HttpThirdApiResponseCallback {
    void apiResponse(String api, ReturnData data);

    void apiResponse(String api, String body);
}
