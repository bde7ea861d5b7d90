// Stand-in for Login with Amazon's AuthorizationToken, the base of the app's access and refresh tokens
// (com.quadero.a.b, com.quadero.a.d): the token's owner, dates, value and type (g_3).
package com.amazon.identity.auth.device.dataobject;

import java.io.Serializable;
import java.util.Date;

public class e implements Serializable {
    private String appFamilyId;
    private String token;
    private String directedId;
    private Date creationTime;
    private Date expirationTime;
    private byte[] data;
    protected f g_3;

    public e() {
    }

    public e(String appFamilyId, String token, String directedId, Date creationTime, Date expirationTime,
             byte[] data, f type) {
        this.appFamilyId = appFamilyId;
        this.token = token;
        this.directedId = directedId;
        this.creationTime = creationTime;
        this.expirationTime = expirationTime;
        this.data = data;
        this.g_3 = type;
    }
}
