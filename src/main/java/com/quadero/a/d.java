package com.quadero.a;

import com.amazon.identity.auth.device.dataobject.AuthorizationToken;

import java.util.Date;

@SuppressWarnings("serial")
public class d extends AuthorizationToken {

    public d() {
        super();
        this.type = AUTHZ_TOKEN_TYPE.REFRESH;
    }

    /**
     * Build a refresh token registered now.
     */
    public d(final String alias, final String directedId, final String merchantId, final byte[] secret) {
        this(alias, directedId, merchantId, new Date(), secret);
    }

    public d(final String alias, final String directedId, final String merchantId, final Date registerDate, final byte[] secret) {
        super(alias, directedId, merchantId, registerDate, registerDate, secret, AUTHZ_TOKEN_TYPE.REFRESH);
    }
}
