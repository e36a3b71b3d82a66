/*
 * Only NETWORK_ERROR counts as a network error.
 */
package cn.redcdn.network.httprequest;

/** Stand-in for the cn.redcdn HTTP error codes: the code a failed transport reports. */
public class HttpErrorCode {
    public static final int NETWORK_ERROR = -10000;

    public static boolean checkNetworkError(int errorCode) {
        return errorCode == NETWORK_ERROR;
    }
}
