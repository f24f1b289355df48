/*
 * Task whose e() writes a file message's content into a target directory and returns the written
 * File. It takes the file name from the message, resolves it against the directory, and rejects
 * any name whose canonical path leaves that directory. Only then does it copy the target's source
 * into the file.
 */
package app.chat.viewmodel;

import com.bumptech.glide.e_2;

import java.io.File;
import java.io.IOException;

import app.message.FileMessage2;
import app.ui.model.FileInfo;
import pipeline.PipelineHelper;
import steps.LikesActionBase;

public final class FileWriteTask extends e_2 {
    public final FileMessage2 request;
    public final FileInfo target;

    public FileWriteTask(FileMessage2 fileMessage2, FileInfo fileInfo) {
        this.request = fileMessage2;
        this.target = fileInfo;
    }

    @Override
    public final Object e() throws IOException {
        String fileName = LikesActionBase.getFileName(this.request);
        File file = new File(this.target.directory, fileName);
        // Canonicalizing "." gives the directory's resolved path. Adding a trailing separator
        // before the prefix test stops a sibling path such as /data/dir2/x from passing as inside
        // /data/dir.
        String basePath = new File(this.target.directory, ".").getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator)) {
            throw new IOException("File name resolves outside the target directory: " + fileName);
        }
        PipelineHelper.writeTo(this.target.source, file);
        return file;
    }
}
