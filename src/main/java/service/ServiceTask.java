/*
 * A RequestTask that always dismisses its progress dialog when the call ends.
 */
package service;

import java.util.List;

import base.BaseActivity;
import network.RequestTask;

public final class ServiceTask extends RequestTask {
    public ServiceTask(BaseActivity activity, String tag, List<ServiceParam> params) {
        super(activity, tag, params, false);
    }
}
