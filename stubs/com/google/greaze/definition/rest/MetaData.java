// Replaces greaze's MetaData: the metadata of a resource (see MetaDataBase).
package com.google.greaze.definition.rest;

public final class MetaData extends MetaDataBase {
}
