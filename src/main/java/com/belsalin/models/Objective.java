package com.belsalin.models;

/**
 * The act hands it on as it is; no screen reads its content.
 */
public class Objective {
}
