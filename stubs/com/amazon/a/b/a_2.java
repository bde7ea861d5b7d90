// Stand-in for the Amazon Cloud Drive SDK's AccountConfiguration (the connection factory of the signed-in account).
package com.amazon.a.b;

public class a_2 {
    private final com.amazon.a.a.b connectionFactory;

    public a_2(com.amazon.a.a.b connectionFactory) {
        this.connectionFactory = connectionFactory;
    }
}
