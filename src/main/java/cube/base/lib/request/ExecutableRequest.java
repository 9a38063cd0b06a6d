package cube.base.lib.request;

import in.srain.cube.request.RequestData;

/** A request a queue job can run: sent and answered on the job's thread. */
public interface ExecutableRequest<T, OriginDataType> {
    T requestSync();

    boolean isPostToMainThread();

    RequestData getRequestData();
}
