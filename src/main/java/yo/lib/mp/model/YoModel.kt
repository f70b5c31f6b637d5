package yo.lib.mp.model

object YoModel {
}
