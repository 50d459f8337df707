package com.garvevo.mobilesdk.publisher.vast.model.cacheable;

/**
 * Stand-in for the garvevo ad SDK's record of a stored file.
 */
public class ResourceFile {

    private final String pathToFile;

    public ResourceFile(String pathToFile) {
        this.pathToFile = pathToFile;
    }

    public String getPathToFile() {
        return pathToFile;
    }
}
