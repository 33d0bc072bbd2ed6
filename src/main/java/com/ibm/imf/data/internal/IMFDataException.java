package com.ibm.imf.data.internal;

import com.cloudant.toolkit.internal.DataException;

/**
 * IMF specific wrapper of the for DataException class.
 * 
 * <p>This class extends DataException to provide specific support for the 
 * IMF data layer. Initially, this is simply to contain the error messages
 * for errors specific to the IMF data layer, such as creation of local 
 * datastores.
 * 
 * @see DataException
 */
@Deprecated
public class IMFDataException extends DataException {
    
    /**
     * These are compile-time constants, so callers compiled against them keep the old number.
     * Changing a value after release breaks those callers until they are recompiled. The codes
     * step by ten from 300.
     */
    public static final int DataManager_CreateLocalStoreNullInput = 300;
    public static final int DataManager_PullReplicationNullInput = 310;
    public static final int DataManager_PushReplicationNullInput = 320;
    public static final int DataManager_SubscribeFailure = 330;
    public static final int DataManager_FetchSubscriptionFailure = 340;
    public static final int DataManager_MissingAccessParam = 350;
    public static final int DataManager_MissingStoreParam = 360;
    public static final int DataManager_MissingUserIdentity = 370;
    /**
     * Any new code should take a value not used above, such as 390, so callers that switch on the
     * code can still tell each failure apart.
     */
    public static final int DataManager_SetPermissionsFailure = 380;
    
    /**
     * Constructor to create data exception.
     * 
     * <p>This constructor takes a @see{code} error code and an 
     * accompanying message to create a data layer exception.
     * 
     * @param code the error code for the exception
     * @param msg the accompanying error message
     */
    public IMFDataException(int code, String msg) {
        super(code, msg);
    }
    
    /**
     * Constructor to create data exception.
     * 
     * <p>This constructor takes a @see{code} error code, 
     * an accompanying message, and an existing Exception 
     * to create a data layer exception.
     * 
     * @param code the error code for the exception
     * @param msg the accompanying error message
     * @param cause the Throwable that represents the cause of the exception
     */
    public IMFDataException(int code, String msg, Throwable cause) {
        // The cause is passed up with the code and message, so handlers can reach the underlying
        // failure.
        super(code, msg, cause);
    }
    
    /**
     * Constructor to create data exception.
     * 
     * <p>This constructor takes a @see{code} error code and 
     * and existing Throwable to create a data layer exception.
     * 
     * @param code the error code for the exception
     * @param cause the Throwable that represents the cause of the exception
     */
    public IMFDataException(int code, Throwable cause) {
        super(code, cause);
    }
}
