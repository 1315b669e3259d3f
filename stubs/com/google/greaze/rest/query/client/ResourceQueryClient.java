// Replaces greaze's ResourceQueryClient: runs a named query on a resource path (protocol: ResourceDepotClient).
package com.google.greaze.rest.query.client;

import com.google.greaze.definition.CallPath;
import com.google.greaze.definition.rest.WebContext;
import com.google.greaze.definition.rest.WebContextSpec;
import com.google.greaze.definition.rest.query.ResourceQueryParams;
import com.google.greaze.webservice.client.WebServiceClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ResourceQueryClient<R, Q extends ResourceQueryParams> {

  private final WebServiceClient client;
  private final String path;
  private final Type queryType;
  private final Gson gson;
  private final Type resultsType;

  public ResourceQueryClient(WebServiceClient client, CallPath callPath, Type queryType, GsonBuilder gsonBuilder,
      Type resourceType, WebContextSpec webContextSpec) {
    this.client = client;
    this.path = callPath.getVersionedPath();
    this.queryType = queryType;
    this.gson = gsonBuilder.create();
    this.resultsType = TypeToken.getParameterized(List.class, resourceType).getType();
  }

  public List<R> query(Q query, WebContext context) {
    String params = "?queryName=" + URLEncoder.encode(query.getQueryName(), StandardCharsets.UTF_8)
        + "&query=" + URLEncoder.encode(gson.toJson(query, queryType), StandardCharsets.UTF_8);
    return gson.fromJson(client.sendRequest("GET", path + params, context, null), resultsType);
  }
}
