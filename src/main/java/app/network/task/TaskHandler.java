package app.network.task;

import java.util.List;

/**
 * Implemented by the classes that create network tasks and receive their parameters, progress, errors and results.
 */
public interface TaskHandler {

    public NetworkTask createTask(Class<?> task, Object... params);

    /**
     * A null return keeps the input; NetworkTask then uses the untransformed result.
     */
    public Object processResult(Integer taskId, Object jsonString);

    public void markStarted(Integer taskId);

    public void reportErrorCode(Integer taskId, Integer errorCode);

    public void collectParams(Integer taskId, List<KeyValuePair<String>> params);

    public void collectParams(Integer taskId, List<KeyValuePair<String>> params, Object... taskParams);

    public void reportProgress(Integer taskId, Integer... progress);

    /**
     * Returning true makes the task drop its stored result from the manager.
     */
    public boolean acceptResult(Integer taskId, Object result);

}
