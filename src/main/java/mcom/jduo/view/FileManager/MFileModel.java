package mcom.jduo.view.FileManager;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * One entry of the file list: a file or a folder (type FileTypeChecker.DIR_NAME), its size and the
 * size text shown under the name. Two models are equal when they name the same path, so a pick
 * stays selected when its folder's list is rebuilt.
 */
public class MFileModel {
    private String name = "";
    private String path = "";
    private String parentPath = "";
    private String type = "";
    private long size;
    private String sizeName = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MFileModel && Objects.equals(path, ((MFileModel) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }

    @NonNull
    @Override
    public String toString() {
        return "MFileModel{name='" + name + "', path='" + path + "', type='" + type + "', size=" + size + "}";
    }
}
