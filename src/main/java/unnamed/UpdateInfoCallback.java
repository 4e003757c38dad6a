/*
 * VersionRequest.onResult calls exactly one of these two methods per response.
 */
package unnamed;

/**
 * The outcome of one version request: the parsed UpdateInfo, or the error text.
 */
interface UpdateInfoCallback {
    void onSuccess(Object result);

    void onError(String error);
}
