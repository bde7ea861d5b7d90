package com.quadero.a;

import com.amazon.identity.auth.device.dataobject.AuthorizationToken;

import java.util.Date;

@SuppressWarnings("serial")
public class b extends AuthorizationToken {

    public b() {
        super();
        this.type = AUTHZ_TOKEN_TYPE.ACCESS;
    }

    public b(final String alias, final String serviceId, final String directedId, final long seconds,
                       final byte[] value) {
        this(alias, serviceId, directedId, new Date(), seconds, value);
    }

    public b(final String alias, final String serviceId, final String directedId, final Date issueDate, final long seconds,
                       final byte[] value) {
        this(alias, serviceId, directedId, issueDate,
                new Date(issueDate.getTime() + seconds * 1000L), value);

    }

    public b(final String alias, final String serviceId, final String directedId, final Date issueDate, final Date expiresAtDate,
                       final byte[] value) {
        super(alias, serviceId, directedId, issueDate, expiresAtDate, value, AUTHZ_TOKEN_TYPE.ACCESS);
    }

}
