/*
 * Pins ResourceIds.resourceId to one fixed integer value.
 */
package app.resources;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResourceIdsTest {
    @Test
    public void theResourceIdKeepsItsValue() {
        assertEquals(0x7f08049a, ResourceIds.resourceId);
    }
}
