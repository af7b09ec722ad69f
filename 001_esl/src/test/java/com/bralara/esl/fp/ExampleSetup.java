package com.bralara.esl.fp;

import java.io.File;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.h2.tools.RunScript;

/**
 * A copy of the README's example in a new folder under target/, its paths pointing into that
 * folder, with its two H2 databases built from the shipped schema and the example's SQL files.
 */
public class ExampleSetup {
    private final File io_directory;

    public ExampleSetup() throws Exception {
        // Each instance gets a fresh folder, so tests never share files or databases. The path is
        // absolute so the rewritten paths work from any working directory.
        io_directory = Files.createTempDirectory(new File("target").toPath(), "example").toFile().getAbsoluteFile();
        // Paths are relative to the module folder. listFiles gives null, and the loop fails, when
        // ../example is not there.
        File[] lo_files = new File("../example").listFiles();
        for (int i = 0; i < lo_files.length; i++) {
            if (lo_files[i].isFile()) {
                // Every "./example" in the copied files becomes the new folder, so configs, SQL
                // maps and options point at this copy.
                String ls_text = read(lo_files[i]).replace("./example", io_directory.getPath());
                write(getFile(lo_files[i].getName()), ls_text);
            }
        }
        // tmp and out start empty because tests count the files left in them.
        getFile("tmp").mkdir();
        getFile("out").mkdir();

        Connection lo_connection = connect("fp");
        // The "fp" schema is read from the classpath, and each database's data from the copied SQL
        // files.
        RunScript.execute(lo_connection, new InputStreamReader(getClass().getResourceAsStream("/fp-schema.sql"), "UTF-8"));
        RunScript.execute(lo_connection, new StringReader(read(getFile("fp-data.sql"))));
        lo_connection.close();
        lo_connection = connect("submittal");
        RunScript.execute(lo_connection, new StringReader(read(getFile("submittal-data.sql"))));
        lo_connection.close();
    }

    public File getFile(String as_name) {
        return new File(io_directory, as_name);
    }

    public String getConfigFile() {
        return getFile("fp-config.ini").getPath();
    }

    public FlowProcessor getFlowProcessor() throws Exception {
        return FlowProcessorFactory.getInstance().getFlowProcessor(getConfigFile());
    }

    /**
     * Runs an update on the "fp" or the "submittal" database.
     */
    public void update(String as_database, String as_sql) throws Exception {
        Connection lo_connection = connect(as_database);
        Statement lo_statement = lo_connection.createStatement();
        lo_statement.executeUpdate(as_sql);
        lo_connection.close();
    }

    /**
     * The first column of the first row of a query on the "fp" or the "submittal" database.
     */
    public Object queryValue(String as_database, String as_sql) throws Exception {
        Connection lo_connection = connect(as_database);
        ResultSet lo_results = lo_connection.createStatement().executeQuery(as_sql);
        // The query must return at least one row.
        lo_results.next();
        Object lo_value = lo_results.getObject(1);
        lo_connection.close();
        return lo_value;
    }

    private Connection connect(String as_database) throws Exception {
        // H2 keeps each database as files under db/ in the copy. Only "fp" and "submittal" are
        // used.
        return DriverManager.getConnection("jdbc:h2:" + getFile("db/" + as_database).getPath(), "sa", "");
    }

    public static String read(File ao_file) throws Exception {
        return new String(Files.readAllBytes(ao_file.toPath()), "UTF-8");
    }

    public static void write(File ao_file, String as_text) throws Exception {
        Files.write(ao_file.toPath(), as_text.getBytes("UTF-8"));
    }
}
