package com.jaltelix.application;

/**
 * Enum para definição da orientação da tela.
 */
public enum Orientation {
    /**
     * Definido a orientação para paisagem.
     */
    Landscape,

    /**
     * Definido a orientação para retrato.
     */
    Portrait
}
