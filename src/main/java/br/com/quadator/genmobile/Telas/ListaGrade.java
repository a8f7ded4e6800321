/*
 * Declares an empty class in the screens package with no fields or methods.
 */
package br.com.quadator.genmobile.Telas;

public class ListaGrade {
}
