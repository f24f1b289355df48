/*
 * Read-only view of an extraction request, exposing its config, storage backend, document info,
 * limits and body through getters.
 */
package app.extraction.api;

import body.RequestBody;
import request.DocumentInfo;
import request.ExtractionConfig;
import request.ExtractionLimits;

import storage.StorageBackend;

public interface ExtractionRequest {

    ExtractionConfig getParams();

    StorageBackend getContext();

    DocumentInfo getFileInfo();

    ExtractionLimits getLimits();

    RequestBody getBody();
}
