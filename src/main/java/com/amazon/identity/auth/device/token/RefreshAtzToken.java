/*
 * Refresh-type authorization token; its constructors record a creation time and tag the token
 * REFRESH.
 */
package com.amazon.identity.auth.device.token;

import com.amazon.identity.auth.device.dataobject.AuthorizationToken;

import java.util.Date;

@SuppressWarnings("serial")
public class RefreshAtzToken extends AuthorizationToken {

    public RefreshAtzToken() {
        super();
        this.type = AUTHZ_TOKEN_TYPE.REFRESH;
    }

    /**
     * Build a refresh token registered now.
     */
    public RefreshAtzToken(final String appFamilyId, final String token, final String directedId, final byte[] data) {
        this(appFamilyId, token, directedId, new Date(), data);
    }

    public RefreshAtzToken(final String appFamilyId, final String token, final String directedId, final Date creationTime, final byte[] data) {
        // The creation time is passed as both the creation and the expiration time, so a refresh
        // token carries no separate expiry.
        super(appFamilyId, token, directedId, creationTime, creationTime, data, AUTHZ_TOKEN_TYPE.REFRESH);
    }
}
