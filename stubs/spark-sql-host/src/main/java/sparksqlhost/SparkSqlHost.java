// Stand-in for the cluster's Spark SQL host (AlwaysOn SQL) that the notebook server (007) reaches
// through its Spark SQL JDBC driver: Spark's own Thrift JDBC server in local mode on loopback.
package sparksqlhost;

import java.io.File;

import org.apache.spark.sql.SparkSession;
import org.apache.spark.sql.hive.thriftserver.HiveThriftServer2;

/**
 * Starts Spark's Thrift JDBC server in local mode and keeps it running until the JVM is stopped.
 * Settings (system properties): {@code sparkSqlHost.host} (127.0.0.1), {@code sparkSqlHost.port}
 * (10000), {@code sparkSqlHost.workDir} (target/spark-sql-host) for the warehouse and the Derby
 * metastore.
 */
public class SparkSqlHost {

    public static void main(String[] args) {
        String host = System.getProperty("sparkSqlHost.host", "127.0.0.1");
        String port = System.getProperty("sparkSqlHost.port", "10000");
        File workDir = new File(System.getProperty("sparkSqlHost.workDir", "target/spark-sql-host")).getAbsoluteFile();
        workDir.mkdirs();
        System.setProperty("derby.system.home", workDir.getPath());

        SparkSession spark = SparkSession.builder()
                .appName("spark-sql-host")
                .master("local[1]")
                .config("spark.ui.enabled", "false")
                .config("spark.driver.host", host)
                .config("spark.driver.bindAddress", host)
                .config("spark.sql.warehouse.dir", new File(workDir, "warehouse").toURI().toString())
                .config("spark.hadoop.javax.jdo.option.ConnectionURL",
                        "jdbc:derby:;databaseName=" + new File(workDir, "metastore_db").getPath() + ";create=true")
                .config("spark.hadoop.hive.server2.thrift.bind.host", host)
                .config("spark.hadoop.hive.server2.thrift.port", port)
                .enableHiveSupport()
                .getOrCreate();
        // Creates the metastore before the first client comes.
        spark.sql("SHOW DATABASES").collect();
        HiveThriftServer2.startWithContext(spark.sqlContext());
        System.out.println("Spark SQL host listening on " + host + ":" + port);
    }
}
