// Stand-in for the BWP engine server, not the engine itself (see README).
package com.torritro.bwp.stub;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.sun.net.httpserver.HttpServer;
import com.torritro.bwp.data.service.FlowDataService;
import com.torritro.bwp.data.service.FlowHisDataService;
import com.torritro.bwp.service.ActivityService;
import com.torritro.bwp.service.ConsignationService;
import com.torritro.bwp.service.FlowService;
import com.torritro.bwp.service.GlobalTransactionService;
import com.torritro.bwp.service.RollBackService;
import com.torritro.bwp.service.RollbackExtendedService;
import com.torritro.bwp.service.WorkItemService;
import com.torritro.bwp.spi.BwpManager;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

/**
 * Stand-in for the BWP engine server, not the engine itself: starts an embedded ZooKeeper on
 * 127.0.0.1, exports the stand-in engine over Dubbo (remote scope) to it, and serves the same engine
 * over REST at /bwp/... on 127.0.0.1.
 * Usage: java -jar bwp-server-stub.jar [zookeeperPort dubboPort restPort]
 */
public class BwpServerStub {

    public static final int ZOOKEEPER_PORT = 2181;
    public static final int DUBBO_PORT = 20880;
    public static final int REST_PORT = 8080;

    private static final Class<?>[] SERVICES = {FlowService.class, ActivityService.class, ConsignationService.class,
            WorkItemService.class, RollBackService.class, RollbackExtendedService.class, FlowDataService.class,
            FlowHisDataService.class, BwpManager.class, GlobalTransactionService.class};

    private final StubEngine engine = new StubEngine();

    public static void main(String[] args) throws Exception {
        int zookeeperPort = args.length > 0 ? Integer.parseInt(args[0]) : ZOOKEEPER_PORT;
        int dubboPort = args.length > 1 ? Integer.parseInt(args[1]) : DUBBO_PORT;
        int restPort = args.length > 2 ? Integer.parseInt(args[2]) : REST_PORT;
        new BwpServerStub().start(zookeeperPort, dubboPort, restPort);
        System.out.println("[bwp-stub] BWP engine stand-in ready: ZooKeeper 127.0.0.1:" + zookeeperPort
                + ", Dubbo port " + dubboPort + ", REST http://127.0.0.1:" + restPort + "/bwp");
    }

    public BwpServerStub start(int zookeeperPort, int dubboPort, int restPort) throws Exception {
        File dataDir = Files.createTempDirectory("bwp-stub-zookeeper").toFile();
        ServerCnxnFactory zookeeper = ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", zookeeperPort), 60);
        zookeeper.startup(new ZooKeeperServer(dataDir, dataDir, 2000));

        StubGateway gateway = new StubGateway(engine);
        ApplicationConfig application = new ApplicationConfig("bwp-server-stub");
        application.setQosEnable(false);
        RegistryConfig registry = new RegistryConfig("zookeeper://127.0.0.1:" + zookeeperPort);
        ProtocolConfig protocol = new ProtocolConfig("dubbo", dubboPort);
        for (Class<?> service : SERVICES) {
            ServiceConfig<Object> config = new ServiceConfig<Object>();
            config.setApplication(application);
            config.setRegistry(registry);
            config.setProtocol(protocol);
            config.setInterface(service);
            config.setRef(gateway.dubboProvider(service));
            config.setScope("remote");
            config.export();
        }

        HttpServer rest = HttpServer.create(new InetSocketAddress("127.0.0.1", restPort), 0);
        rest.createContext("/bwp/", new StubRestHandler(gateway));
        rest.setExecutor(Executors.newCachedThreadPool());
        rest.start();
        return this;
    }

    public StubEngine engine() {
        return engine;
    }
}
