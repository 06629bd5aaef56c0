// Stand-in for the BWP engine server, not the engine itself (see README).
package com.torritro.bwp.stub;

import com.alibaba.dubbo.rpc.RpcContext;
import com.torritro.bwp.constants.BwpClient;
import com.torritro.bwp.service.startflow.util.SerializeUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stand-in for the BWP engine server: the one path of every call, from either transport. It records
 * the call on its global transaction, invokes the stand-in engine and logs one line.
 */
public class StubGateway {

    private final StubEngine engine;

    public StubGateway(StubEngine engine) {
        this.engine = engine;
    }

    public Object call(String transport, Method method, Object[] args, String tenantId, String txId, String index)
            throws Throwable {
        String head = String.format("[bwp-stub] %s %s.%s tenantId=%s txId=%s index=%s", transport,
                method.getDeclaringClass().getSimpleName(), method.getName(), tenantId, txId, index);
        synchronized (engine) {
            try {
                engine.enter(method, txId, index);
                Object answer = method.invoke(engine, args);
                System.out.println(head + " -> " + SerializeUtils.serialize(answer));
                return answer;
            } catch (Throwable t) {
                Throwable refusal = t instanceof InvocationTargetException ? t.getCause() : t;
                System.out.println(head + " -> refused: " + refusal);
                throw refusal;
            }
        }
    }

    /**
     * The Dubbo provider of one service interface: passes each call on with its attachments.
     */
    public Object dubboProvider(Class<?> service) {
        return Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(StubGateway.this, args);
                }
                RpcContext context = RpcContext.getContext();
                return call("dubbo", method, args, context.getAttachment(BwpClient.TENANT_ID),
                        context.getAttachment(BwpClient.TX_ID), context.getAttachment(BwpClient.TX_INDEX));
            }
        });
    }
}
