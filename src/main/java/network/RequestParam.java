/*
 * A name and value pair that RequestTask form-encodes into a request body.
 */
package network;

public class RequestParam {
    final String name;
    final String value;

    public RequestParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
