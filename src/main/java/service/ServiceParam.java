/*
 * A RequestParam under the service package, adding nothing.
 */
package service;

import network.RequestParam;

public final class ServiceParam extends RequestParam {
    public ServiceParam(String name, String value) {
        super(name, value);
    }
}
