/*
 * Access-type authorization token. Its constructors fill the token fields and derive the expiry
 * from a creation time plus a lifetime in seconds.
 */
package com.amazon.identity.auth.device.token;

import com.amazon.identity.auth.device.dataobject.AuthorizationToken;

import java.util.Date;

@SuppressWarnings("serial")
public class AccessAtzToken extends AuthorizationToken {

    public AccessAtzToken() {
        super();
        // The no-argument form sets the type after super(); the full constructor passes ACCESS to
        // the base instead.
        this.type = AUTHZ_TOKEN_TYPE.ACCESS;
    }

    public AccessAtzToken(final String appFamilyId, final String token, final String directedId, final long seconds,
                          final byte[] data) {
        this(appFamilyId, token, directedId, new Date(), seconds, data);
    }

    public AccessAtzToken(final String appFamilyId, final String token, final String directedId, final Date creationTime, final long seconds,
                          final byte[] data) {
        // Expiry is creation plus seconds times 1000L, e.g. 3600 seconds from creation time t
        // gives t plus 3600000 ms.
        this(appFamilyId, token, directedId, creationTime,
                new Date(creationTime.getTime() + seconds * 1000L), data);

    }

    public AccessAtzToken(final String appFamilyId, final String token, final String directedId, final Date creationTime, final Date expirationTime,
                          final byte[] data) {
        super(appFamilyId, token, directedId, creationTime, expirationTime, data, AUTHZ_TOKEN_TYPE.ACCESS);
    }

}
