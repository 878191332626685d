/*
 * The three kinds an ItemConfig can take, chosen through its type field.
 */
package mx.com.cyvenix.app.hos.dtos

enum class TypesConfig{
    ARROW, SWITCH, CHECK
}
