// Stand-in for Login with Amazon's AuthorizationToken, the base of the access and refresh tokens
// (com.amazon.identity.auth.device.token): the token's owner, dates, value and type.
package com.amazon.identity.auth.device.dataobject;

import java.io.Serializable;
import java.util.Date;

public class AuthorizationToken implements Serializable {
    /** The token types. */
    public enum AUTHZ_TOKEN_TYPE {
        ACCESS, REFRESH
    }

    private String appFamilyId;
    private String token;
    private String directedId;
    private Date creationTime;
    private Date expirationTime;
    private byte[] data;
    protected AUTHZ_TOKEN_TYPE type;

    public AuthorizationToken() {
    }

    public AuthorizationToken(String appFamilyId, String token, String directedId, Date creationTime,
                              Date expirationTime, byte[] data, AUTHZ_TOKEN_TYPE type) {
        this.appFamilyId = appFamilyId;
        this.token = token;
        this.directedId = directedId;
        this.creationTime = creationTime;
        this.expirationTime = expirationTime;
        this.data = data;
        this.type = type;
    }
}
