package com.quadero.a;

import com.amazon.identity.auth.device.dataobject.f;

import java.util.Date;

@SuppressWarnings("serial")
public class d extends com.amazon.identity.auth.device.dataobject.e {

    public d() {
        super();
        this.g_3 = f.REFRESH;
    }

    /**
     * Build a refresh token registered now.
     */
    public d(final String alias, final String directedId, final String merchantId, final byte[] secret) {
        this(alias, directedId, merchantId, new Date(), secret);
    }

    public d(final String alias, final String directedId, final String merchantId, final Date registerDate, final byte[] secret) {
        super(alias, directedId, merchantId, registerDate, registerDate, secret, f.REFRESH);
    }
}
