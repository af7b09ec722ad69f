/*
 * Exercises DataManagerFactory under JUnit. It checks that the singleton is shared, that missing
 * arguments are rejected with IllegalArgumentException before any class is loaded, and that both
 * the default and a named implementation class come back as the requested type.
 */
package com.bralara.esl.util;

import junit.framework.TestCase;

public class TestDataManagerFactory extends TestCase {

	private static final String CONFIG_FILE = "C:/temp/sampleapp/sql/fp-sql-map-config.xml";

	private static final DataManagerFactory io_factory = DataManagerFactory.getInstance();

	protected void setUp() throws Exception
    {
        super.setUp();
    }

	protected void tearDown() throws Exception
    {
        super.tearDown();
    }

	public final void testGetInstanceSame() throws Exception
	{
		DataManagerFactory lo_factory1 = DataManagerFactory.getInstance();

		DataManagerFactory lo_factory2 = DataManagerFactory.getInstance();

		assertSame("Not the same instance.", lo_factory1, lo_factory2);
	}

	public final void testGetDataManagerNullClass() throws Exception
	{
		try
		{
			// Both arguments are null, and the config file is validated first, so that check
			// raises the exception.
			io_factory.getDataManager(null, null);
			fail("Should throw exception.");
		}
		catch (Exception e)
		{
			assertEquals(IllegalArgumentException.class, e.getClass());
		}
	}

	public final void testGetDataManagerNullConfigFile() throws Exception
	{
		try
		{
			io_factory.getDataManager(null);
			fail("Should throw exception.");
		}
		catch (Exception e)
		{
			assertEquals(IllegalArgumentException.class, e.getClass());
		}
	}

	public final void testGetDataManagerDefault() throws Exception
	{
		// DefaultDataManagerImpl opens this file in its constructor, so this test needs the file
		// on disk; otherwise the factory reports an ESLException.
		DataManager lo_manager = io_factory.getDataManager(CONFIG_FILE);

		assertEquals("Wrong default data manager class.", DefaultDataManagerImpl.class, lo_manager.getClass());
	}

	public final void testGetDataManagerSpecificClass() throws Exception
	{
		// CustomDataManagerImpl ignores the path, so this test passes without the file.
		DataManager lo_manager = io_factory.getDataManager(CustomDataManagerImpl.class.getName(), CONFIG_FILE);

		assertEquals(CustomDataManagerImpl.class, lo_manager.getClass());
	}
}
