/*
 * Event payload: a string-keyed map of values handed to element event listeners.
 */
package com.dorrobex.focus;

import java.util.HashMap;

public class EventData extends HashMap<String, Object> {
}
