package com.daldalia.restaurants.base;

/**
 * The dining screens' session: the shop's ExitApplication under the dining module's name, so
 * both modules share one signed-in user (and its points). The manifest's Application stays
 * the shop's, which also sets up the image loader.
 */
public class ExitApplication extends com.daldalia.supermarket.base.ExitApplication {
}
