/*
 * Converts a VastResponse to bytes with Java object serialization and back, so a response can be
 * kept as a byte array. One constructor serializes a response immediately; the other wraps bytes
 * that were stored earlier. getDeserializedContent rebuilds a new VastResponse from those bytes on
 * every call. The response and every object it references must be Serializable, or serialization
 * throws.
 */
package com.garvevo.mobilesdk.publisher.vast.model.cacheable;

import com.garvevo.mobilesdk.publisher.vast.model.VastResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

/**
 * Wrapper for storing serialized form of VASTResponse class.
 */
public class SerializedVASTDocument {

    /**
     * Kept exactly as given and never copied, so a caller that changes the array it passed in also
     * changes what is deserialized.
     */
    private final byte[] byteContent;

    public SerializedVASTDocument(byte[] content) {
        byteContent = content;
    }

    public SerializedVASTDocument(VastResponse vastResponse) throws Exception {
        byteContent = serializeResponse(vastResponse);
    }

    public byte[] getByteContent() {
        return byteContent;
    }

    public VastResponse getDeserializedContent() throws IOException, ClassNotFoundException {
        return deserializeResponse();
    }

    private VastResponse deserializeResponse() throws IOException, ClassNotFoundException {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteContent);
        ObjectInput objectInput = new ObjectInputStream(byteArrayInputStream);

        // A class missing from the app raises ClassNotFoundException, and a stored object of
        // another type raises ClassCastException at this cast.
        VastResponse vastResponse = (VastResponse) objectInput.readObject();

        byteArrayInputStream.close();
        objectInput.close();

        return vastResponse;
    }


    private byte[] serializeResponse(VastResponse vastResponse) throws IOException {

        ByteArrayOutputStream serializationStream = new ByteArrayOutputStream();
        ObjectOutput objectOutput = new ObjectOutputStream(serializationStream);

        objectOutput.writeObject(vastResponse);
        byte[] outputAsByteArray = serializationStream.toByteArray();

        objectOutput.close();
        serializationStream.close();

        return outputAsByteArray;
    }
}
