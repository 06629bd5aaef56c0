// Stand-in for the BWP engine server, not the engine itself (see README).
package com.torritro.bwp.stub;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.torritro.bwp.constants.BwpClient;
import com.torritro.bwp.data.service.FlowDataService;
import com.torritro.bwp.data.service.FlowHisDataService;
import com.torritro.bwp.modle.ProcessDefine;
import com.torritro.bwp.modle.response.EngineResponse;
import com.torritro.bwp.modle.response.ExceptionContent;
import com.torritro.bwp.service.ActivityService;
import com.torritro.bwp.service.ConsignationService;
import com.torritro.bwp.service.FlowService;
import com.torritro.bwp.service.GlobalTransactionService;
import com.torritro.bwp.service.RollBackService;
import com.torritro.bwp.service.RollbackExtendedService;
import com.torritro.bwp.service.WorkItemService;
import com.torritro.bwp.service.startflow.util.IOUtils;
import com.torritro.bwp.service.startflow.util.SerializeUtils;
import com.torritro.bwp.spi.BwpManager;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the BWP engine server: its REST way in. A form POST to /bwp/&lt;service&gt;/&lt;method&gt;,
 * one field a parameter in order, is answered by an EngineResponse in JSON.
 */
public class StubRestHandler implements HttpHandler {

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final Map<String, Class<?>> SERVICES = new HashMap<String, Class<?>>();
    private static final Map<String, String> METHODS = new HashMap<String, String>();

    static {
        SERVICES.put("globalTxServer", GlobalTransactionService.class);
        SERVICES.put("flowServ", FlowService.class);
        SERVICES.put("actiServ", ActivityService.class);
        SERVICES.put("rollBackServ", RollBackService.class);
        SERVICES.put("rollExtServ", RollbackExtendedService.class);
        SERVICES.put("consignServ", ConsignationService.class);
        SERVICES.put("workItemServ", WorkItemService.class);
        SERVICES.put("flowDataServ", FlowDataService.class);
        SERVICES.put("flowHisDataServ", FlowHisDataService.class);
        SERVICES.put("bwpMngServ", BwpManager.class);
        METHODS.put("beginTransaction", "begin");
        METHODS.put("commitTransaction", "commit");
        METHODS.put("rollbackTransaction", "rollback");
        METHODS.put("rollbackToDefinedPreActs", "rollbackToOneStep");
    }

    private final StubGateway gateway;

    public StubRestHandler(StubGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> form = form(IOUtils.toString(exchange.getRequestBody()));
        Method method = path.length == 4 ? method(SERVICES.get(path[2]), path[3], form.size()) : null;
        if (method == null) {
            answer(exchange, 404, "no such operation");
            return;
        }
        Object[] args;
        try {
            args = args(method, form);
        } catch (Exception e) {
            answer(exchange, 400, String.valueOf(e));
            return;
        }
        EngineResponse response = new EngineResponse();
        try {
            Object result = gateway.call("rest", method, args, header(exchange, BwpClient.TENANT_ID),
                    header(exchange, BwpClient.TX_ID), header(exchange, BwpClient.TX_INDEX));
            response.setCode(EngineResponse.SUCCESS);
            response.setContent(SerializeUtils.serialize(result));
        } catch (Throwable t) {
            ExceptionContent content = new ExceptionContent();
            content.setMessage(t.getMessage());
            if (t.getCause() != null) {
                content.setCauseType(t.getCause().getClass().getName());
                content.setCauseMessage(t.getCause().getMessage());
            }
            content.setStackTrace(t.getStackTrace());
            response.setCode(EngineResponse.FAILED);
            response.setContent(SerializeUtils.serialize(content));
        }
        answer(exchange, 200, SerializeUtils.serialize(response));
    }

    /**
     * The method of that name; of two overloads, the one taking as many parameters as there are fields.
     */
    private static Method method(Class<?> service, String name, int fields) {
        if (service == null) {
            return null;
        }
        String methodName = METHODS.containsKey(name) ? METHODS.get(name) : name;
        Method found = null;
        for (Method method : service.getMethods()) {
            if (method.getName().equals(methodName) && (found == null || method.getParameterTypes().length == fields)) {
                found = method;
            }
        }
        return found;
    }

    private static Object[] args(Method method, Map<String, String> form) throws IOException {
        Type[] types = method.getGenericParameterTypes();
        Object[] args = new Object[types.length];
        if (method.getName().equals("evictProcessDefine")) {
            ProcessDefine processDefine = new ProcessDefine();
            String id = form.get("processDefId");
            processDefine.setProcessDefId(id == null ? null : Long.valueOf(id));
            processDefine.setProcessDefName(form.get("processDefName"));
            args[0] = processDefine;
            return args;
        }
        List<String> values = new ArrayList<String>(form.values());
        for (int i = 0; i < types.length && i < values.size(); i++) {
            String value = values.get(i);
            if (value == null || types[i] == String.class) {
                args[i] = value;
            } else if (types[i] == String[].class) {
                args[i] = value.split(",");
            } else {
                args[i] = MAPPER.readValue(value, MAPPER.getTypeFactory().constructType(types[i]));
            }
        }
        return args;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null || value.isEmpty() ? null : value;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
