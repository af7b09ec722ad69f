package com.bralara.esl.util;

import com.bralara.esl.common.exceptions.ESLException;
import com.bralara.esl.common.util.ValidationUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Singleton that builds DataManager instances reflectively by class name.
 */
public class DataManagerFactory
{
	/**
	 * Holds the name rather than the class so both overloads go through the same reflective path.
	 */
	private static final String DEFAULT_DATA_CLASS = DefaultDataManagerImpl.class.getName();

	/** Default instance of this class. */
	private static DataManagerFactory io_factory = null;

	/**
	 * Eager creation in the static initializer makes getInstance free of any lazy-init race.
	 */
	static
	{
		io_factory = new DataManagerFactory();
	}

	/**
	 * Disallow construction of this class.
	 */
	private DataManagerFactory()
	{
	}

	/**
	 * Get the default instance of this class.
	 *
	 * @return Returns the default instance of this class.
	 */
	public static final DataManagerFactory getInstance()
	{
		return io_factory;
	}

	/**
	 * Retrieves the default DataManager implementation.
	 *
	 * @param as_config_file Configuration file used to configure the
	 *                       created DataManager.
	 *
	 * @return Returns a DataManager instance.
	 *
	 * @throws Exception Thrown if the DataManager cannot be created.
	 */
    public final DataManager getDataManager(String as_config_file) throws Exception
	{
		return getDataManager(DEFAULT_DATA_CLASS, as_config_file);
	}

    /**
     * Retrieves a DataManager implementation of the given class.
     *
     * @param as_manager_class_name Class name of the DataManager implementation
     *                              to create.
     *
     * @param as_config_file Configuration file used to configure the
	 *                       created DataManager.
     *
     * @return Returns a DataManager instance.
     *
     * @throws ESLException Thrown if the DataManager cannot be created.
     */
    public final DataManager getDataManager(String as_manager_class_name, String as_config_file)
    		throws ESLException
    {
    	// Make sure we have a configuration file to use.
		ValidationUtil.getInstance().checkRequiredParm(as_config_file, "Configuration file is required for DataManager.");

        // Validation runs before any reflection, so a null name or file fails with the validator's
        // exception (the tests expect IllegalArgumentException) rather than an ESLException.
        ValidationUtil.getInstance().checkRequiredParm(as_manager_class_name, "DataManager class name is required.");

        Object lo_manager = null;

		try
		{
			Class lo_manager_class = Class.forName(as_manager_class_name);
            Class[] lo_param_types = new Class[] {String.class};
            // The target class must expose a public constructor taking exactly one String, or this
            // throws NoSuchMethodException, wrapped below.
            Constructor lo_constructor = lo_manager_class.getConstructor(lo_param_types);

            Object[] lo_constructor_params = new Object[] {as_config_file};

			lo_manager = lo_constructor.newInstance(lo_constructor_params);

		}
		catch (Exception e)
		{
			// Every reflective failure is rethrown as ESLException.
			Throwable lo_throw = e;
			// Check to see if this is an InvocationTargetException that can hold the
			// true cause of the failure.
			//
			if (InvocationTargetException.class.equals(e.getClass()))
			{
				// Unwraps exceptions thrown inside the constructor, such as FileNotFoundException,
				// so the real cause is reported.
				lo_throw = ((InvocationTargetException)e).getTargetException();
			}

			throw new ESLException("Error creating DataManager.", lo_throw);
		}

		// A class that loads but does not implement DataManager fails here with
		// ClassCastException, outside the try block.
		return (DataManager)lo_manager;
    }
}
