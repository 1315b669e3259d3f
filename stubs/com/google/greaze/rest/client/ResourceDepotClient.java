// Replaces greaze's ResourceDepotClient. Wire protocol: <base URL><versioned call path>, e.g.
// http://localhost:8888/trymphwebservice/resource/1.0/game; POST <path> and PUT <path>/<id> send the resource,
// GET <path>/<id> reads it, each answering the stored resource; resources travel as JSON (UTF-8); a query is
// GET <path>?queryName=<name>&query=<URL-encoded JSON of the query>, answering a JSON list; each WebContext
// value is a request header named by its key; a non-2xx status answers a plain-text message, thrown as
// WebServiceSystemException with the ErrorReason of the status; a failed connection gives NETWORK_ERROR.
package com.google.greaze.rest.client;

import com.google.greaze.definition.rest.HasId;
import com.google.greaze.definition.rest.Id;
import com.google.greaze.definition.rest.RestCallSpec;
import com.google.greaze.definition.rest.WebContext;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class ResourceDepotClient<R extends HasId<Id<R>>> {

  private final RestClientStub stub;
  private final Type resourceType;
  private final String path;
  private final Gson gson;

  public ResourceDepotClient(RestClientStub stub, Type resourceType, RestCallSpec callSpec, Gson gson) {
    this.stub = stub;
    this.resourceType = resourceType;
    this.path = callSpec.getPath().getVersionedPath();
    this.gson = gson;
  }

  public R post(R resource, WebContext context) {
    return send("POST", path, context, gson.toJson(resource, resourceType));
  }

  public R put(R resource, WebContext context) {
    return send("PUT", path + "/" + resource.getId().getValue(), context, gson.toJson(resource, resourceType));
  }

  public R get(Id<R> id, WebContext context) {
    return send("GET", path + "/" + id.getValue(), context, null);
  }

  private R send(String method, String path, WebContext context, String body) {
    return gson.fromJson(stub.sendRequest(method, path, context, body), resourceType);
  }
}
