package com.belvera.mqtt.objects;

/**
 * One passenger category's activity in an {@link com.belvera.mqtt.entities.APCSensor} reading. No
 * member of it is read yet.
 */
public class CategoryActivity {
}
