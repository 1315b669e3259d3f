package com.rentaro.webservice.tryclient;

import com.google.greaze.rest.query.client.ResourceQueryClient;
import com.google.greaze.webservice.client.WebServiceClient;
import com.google.gson.GsonBuilder;
import com.rentaro.webservice.trydef.RentaroService;
import com.rentaro.webservice.trydef.model.Player;
import com.rentaro.webservice.trydef.model.PlayerGameData;
import com.rentaro.webservice.trydef.query.FindOpponentsQuery;

/**
 * Queries Rentaro resource API for potential 'opponents' for a {@link Player}.
 * 
 * @param PGD concrete type of {@link PlayerGameData}, implemented per-game.
 * @param PMF concrete type of {@link PlayerMatchFields}, implemented per-game and structurally matching the
 *        PGD type.
 */
public final class FindOpponentsQueryClient<PGD extends PlayerGameData, PMF> extends
    ResourceQueryClient<Player<PGD>, FindOpponentsQuery<PGD, PMF>> {

  /**
   * The query goes to the player resource's path, resource type and web context spec. The query
   * type comes from RentaroTypes, so the Gson builder passed in must be able to serialize it.
   */
  public FindOpponentsQueryClient(
      WebServiceClient webServiceClient, RentaroService rentaroService, GsonBuilder gsonBuilder) {

    super(webServiceClient, rentaroService.getRestCallSpecPlayer().getPath(),
        rentaroService.getRentaroTypes().getFindOpponentsQueryType(), gsonBuilder, rentaroService
            .getRestCallSpecPlayer().getResourceType(), rentaroService.getRestCallSpecPlayer()
            .getWebContextSpec());
  }

}
