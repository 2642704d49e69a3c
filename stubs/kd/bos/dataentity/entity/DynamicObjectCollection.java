package kd.bos.dataentity.entity;

import java.util.ArrayList;

/** Stand-in for the host platform's DynamicObjectCollection: the entries of one entry property. */
public class DynamicObjectCollection extends ArrayList<DynamicObject> {
}
