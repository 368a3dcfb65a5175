package io.bridarel.util.internet;

import java.io.File;

/**
 * A part to upload: a file (type 1) or the bytes of an image (type 2).
 */
public class MyUploadableObject
{
    /**
     * 1 means object holds a File and 2 a byte[]. Neither can change after construction, as there
     * are no setters.
     */
    private int type;
    private Object object;

    public MyUploadableObject(File file)
    {
        type = 1;
        object = file;
    }

    public MyUploadableObject(byte[] bytes)
    {
        type = 2;
        object = bytes;
    }

    public int getType()
    {
        return type;
    }

    public Object getObject()
    {
        return object;
    }
}
